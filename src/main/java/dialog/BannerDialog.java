/*
 * Dialog that shows one banner's image and title; tapping the image closes the dialog and opens
 * the banner's link under the banner's title.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.ViewPagerBanner;

import app.launch.JumpHandler;

/**
 * 首页弹窗广告
 */
public class BannerDialog extends Dialog {
    /**
     * Supplied at construction and first read in onCreate, so it must not be null by then.
     */
    private ViewPagerBanner banner;

    public BannerDialog(Context context, ViewPagerBanner banner) {
        super(context);
        this.banner = banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_banner);
        NetworkImageView imageView = findViewById(R.id.banner_iv);
        imageView.setImageUrl(banner.getImg(), App.imageLoader);
        ((TextView) findViewById(R.id.banner_title_tv)).setText(banner.getTitle());
        imageView.setOnClickListener(v -> {
            dismiss();
            JumpHandler.getInstance().openUrlTitled(getContext(), banner.getLink(), banner.getTitle());
        });
    }
}
