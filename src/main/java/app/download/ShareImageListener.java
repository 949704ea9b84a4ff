package app.download;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

import app.share.ShareHelper;

/**
 * Shares the activity's mediaPath to WhatsApp.
 */
public final class ShareImageListener implements View.OnClickListener {

    public final WpImageActivity activity;

    public ShareImageListener(WpImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String filePath =  activity.mediaPath;
        // Above API 29 the path is parsed as a Uri and its MIME type comes from the content
        // resolver. The share is limited to the WhatsApp package, and the store dialog shows
        // instead if that package is absent. API 29 and below go through shareToWhatsApp.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            boolean installed = false;
            PackageManager pm = activity.getPackageManager();
                try {
                    // A missing package throws NameNotFoundException, which leaves installed
                    // false.
                    pm.getPackageInfo("com.whatsapp", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {}
                if (installed) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri imageUri = Uri.parse(filePath);
                    // 设置分享的内容的类型为图片
                    shareIntent.setType(activity.getContentResolver().getType(Uri.parse(filePath)));

                    // 添加需要分享的图片Uri到Intent
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                    shareIntent.setPackage("com.whatsapp");
                    // 用Intent.createChooser来启动分享的对话框
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                } else
                    ShareHelper.showWhatsAppStoreDialog(activity);
        } else {
            ShareHelper.shareToWhatsApp(activity,filePath);
        }
    }
}
