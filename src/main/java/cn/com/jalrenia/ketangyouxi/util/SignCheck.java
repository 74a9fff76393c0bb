/*
 * Compares the SHA-1 fingerprint of the app's first signing certificate with an expected
 * fingerprint given at construction. On a mismatch it can show a dialog that closes the calling
 * activity. The context serves both for the package lookup and as the dialog's owner.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名检测
 */
public class SignCheck {
    private Context context;
    private String cer;

    public SignCheck(Context context, String cer) {
        this.context = context;
        this.cer = cer;
    }

    /**
     * 签名证书的 SHA1 指纹，形如 AB:CD:...；取不到时为 null
     */
    public String getCertificateSHA1Fingerprint() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed. Any lookup or hashing failure yields null, which
            // check treats as not matching.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Each byte becomes two upper-case hex digits joined by colons; bytes 0xAB, 0x0C
                // give "AB:0C", and a 20-byte digest gives 59 characters.
                sb.append(String.format("%02X", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 签名与给定的指纹一致才通过
     */
    public boolean check() {
        String real = getCertificateSHA1Fingerprint();
        // Case is ignored and the expected value is trimmed, so "ab:0c " matches "AB:0C".
        return real != null && !T.isBlank(cer) && real.equalsIgnoreCase(cer.trim());
    }

    /**
     * 提示非正版，确定后关闭应用
     */
    public void showCheckErrorTips() {
        // The dialog cannot be cancelled, so the button is the only way out; it finishes the
        // context only when that context is an Activity.
        new AlertDialog.Builder(context)
                .setTitle("警告")
                .setMessage("您使用的不是正版应用，请到应用市场下载正版！")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }
}
