/*
 * Shows one page of the buy-now carousel: a background image, a title, a paragraph in a given
 * color and an optional block, all taken from resource ids in the fragment arguments. newInstance
 * copies an item's ids and flag into the arguments bundle, and onCreateView inflates the page
 * layout. onActivityCreated then reads the locale, picks typefaces, looks up the views and finally
 * calls setData to fill them from the bundle. setData depends on the view fields and locale being
 * assigned first, so that order must be kept.
 */
package com.ixtatia.android.ui.fragment;

import androidx.fragment.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatia.android.R;
import com.ixtatia.android.utils.BuyNowItem;
import com.ixtatia.android.utils.CustomFonts;
import com.ixtatia.android.utils.Utils;

import java.util.Locale;

public class BuyNowFragment extends Fragment {
    /**
     * Argument keys; each must be used both when writing in newInstance and when reading in
     * setData, or the read gets no value.
     */
    private static final String BUY_NOW_TITLE = "com.ixtatia.android.argument.BUY_NOW_TITLE";
    private static final String BUY_NOW_TEXT = "com.ixtatia.android.argument.BUY_NOW_TEXT";
    private static final String BUY_NOW_IMAGE = "com.ixtatia.android.argument.BUY_NOW_IMAGE";
    private static final String BUY_NOW_HK = "com.ixtatia.android.argument.BUY_NOW_SHOW_HK";
    private static final String BUY_NOW_PARAGRAPH_COLOR = "com.ixtatia.android.argument.BUY_NOW_PARAGRAPH_COLOR";

    private View rootView;
    private Locale locale;
    protected ImageView backgroundImage;
    protected TextView headText, paragraphText, healthKitInfoTextField;
    protected LinearLayout healthCareInfo;

    /**
     * Only resource ids and a flag go into the bundle, not the item itself, so the arguments can
     * be restored when the system re-creates the fragment.
     */
    public static BuyNowFragment newInstance(BuyNowItem item){
        BuyNowFragment fragment = new BuyNowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUY_NOW_TITLE, item.getTitleResource());
        bundle.putInt(BUY_NOW_TEXT,item.getTextResource());
        bundle.putInt(BUY_NOW_IMAGE, item.getImageResource());
        bundle.putBoolean(BUY_NOW_HK, item.isShowHealthKit());
        bundle.putInt(BUY_NOW_PARAGRAPH_COLOR, item.getParagraphTextColor());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params declared on the layout's root element are
        // not applied from the container.
        rootView = inflater.inflate(R.layout.view_buy_now_page, null, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // locale must be set here, before the two typeface helpers run, because both read it.
        locale = Utils.getLocale();
        Typeface brandonGrotesqueLightTypeface = createLightTypeface();
        Typeface brandonGrotesqueMediumTypeface = createMediumTypeface();
        backgroundImage = (ImageView) rootView.findViewById(R.id.bg_imageView);
        headText = (TextView) rootView.findViewById(R.id.head_description);
        paragraphText = (TextView) rootView.findViewById(R.id.paragraph_description);
        healthCareInfo = (LinearLayout) rootView.findViewById(R.id.hk_layout);
        // The text view is looked up inside the block rather than the whole page.
        healthKitInfoTextField = (TextView) healthCareInfo.findViewById(R.id.hk_descr_textView);

        headText.setTypeface(brandonGrotesqueMediumTypeface);
        paragraphText.setTypeface(brandonGrotesqueLightTypeface);
        healthKitInfoTextField.setTypeface(brandonGrotesqueLightTypeface);

        // Runs last because it writes into every view field assigned above.
        setData();
    }
    private void setData(){
        Bundle bundle = getArguments();
        backgroundImage.setImageResource(bundle.getInt(BUY_NOW_IMAGE));
        headText.setText(bundle.getInt(BUY_NOW_TITLE));
        paragraphText.setText(bundle.getInt(BUY_NOW_TEXT));
        // The stored value is a color resource id, resolved here to an actual color before being
        // applied.
        paragraphText.setTextColor(getResources().getColor(bundle.getInt(BUY_NOW_PARAGRAPH_COLOR)));
        // This only ever shows the block; when the flag is false nothing is changed, so the block
        // keeps whatever visibility the layout gives it.
        if(bundle.getBoolean(BUY_NOW_HK)){healthCareInfo.setVisibility(View.VISIBLE);}
    }
    // The Russian locale uses the system font instead of the custom one
    private Typeface createLightTypeface(){
        Typeface lightTypeface;
        if(locale.getLanguage().equals("ru")){
            lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }else{
            lightTypeface = CustomFonts.getInstance().getTypeface(getActivity(), "fonts/BrandonGrotesqueLight.otf");
        }
        return lightTypeface;
    }
    /**
     * For Russian this also returns the light system font, so titles and paragraphs share one
     * weight there.
     */
    private Typeface createMediumTypeface(){
        Typeface mediumTypeface;
        if(locale.getLanguage().equals("ru")){
            mediumTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }else{
            // Fonts come from the CustomFonts singleton using the activity as context, so this
            // needs an attached activity.
            mediumTypeface = CustomFonts.getInstance().getTypeface(getActivity(), "fonts/BrandonGrotesqueMedium.otf");
        }
        return mediumTypeface;
    }
}
