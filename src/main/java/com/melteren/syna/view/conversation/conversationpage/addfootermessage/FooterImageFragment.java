/*
 * Shows the caption screen's preview image and resizes its ImageView to the full display width,
 * with a height matching the bitmap's aspect ratio. onCreateView inflates
 * add_footer_message_fragment and finds imageView5. setImage, called later from the UI thread,
 * fills and resizes that view.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melteren.syna.R;

public class FooterImageFragment extends Fragment {
    private ImageView imageView;
    private View rootView;

    public FooterImageFragment() {
    }

    private void initViews() {

    }

    /**
     * The aspect ratio is height to width, and size.x * 100 / 100 equals the width. An
     * 800x600 bitmap on a 1080 px wide display therefore gets 1080 x 810.
     */
    private void resizeImageView(double aspectRatio) {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int imageWidth = size.x * 100 / 100;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * aspectRatio));
        imageView.setLayoutParams(layoutParams);
    }

    private void findImageView() {
        imageView = (ImageView) rootView.findViewById(R.id.imageView5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_footer_message_fragment, container, false);

        findImageView();
        initViews();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setImage(Bitmap bitmap) {
        // This falls back to a lookup in rootView, so onCreateView must have run before setImage
        // is called.
        if (imageView == null)
            imageView = (ImageView) rootView.findViewById(R.id.imageView5);
        imageView.setImageBitmap(bitmap);
        // A file that could not be decoded leaves the view empty at its layout size.
        if (bitmap == null)
            return;

        double imageH = bitmap.getHeight();
        double imageW = bitmap.getWidth();
        //resize imageview
        double aspectRatio = imageH / imageW;
        // Resizing is skipped when getActivity() returns null, which leaves the view at its layout size.
        if (getActivity() != null)
            resizeImageView(aspectRatio);
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }
}
