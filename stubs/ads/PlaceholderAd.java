package ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt here: it hands back a plain placeholder ad
 * view, a solid yellow banner with the dark word "Ad", in place of an ad fetched from the network.
 */
public final class PlaceholderAd {
    private PlaceholderAd() {
    }

    public static View load(Context context) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        ad.setBackgroundColor(0xFFFFD54F);
        ad.setTextColor(0xFF212121);
        return ad;
    }
}
