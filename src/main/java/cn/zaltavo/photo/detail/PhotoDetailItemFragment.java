/*
 * Shows one photo with its description, reading the item from the fragment arguments in
 * onCreateView and filling the views in initViews.
 */
package cn.zaltavo.photo.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity.PhotoDetailItemBean;
import cn.zaltavo.util.PhotoLoader;

import com.a.a_2;

public final class PhotoDetailItemFragment extends BaseFragment {
    private ImageView photoImage;
    private PhotoDetailItemBean photoItem;

    @Override
    protected final void initHelper() {
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The arguments must hold a parcelable under PHOTO; otherwise photoItem stays null and
        // initViews throws NullPointerException.
        photoItem = getArguments().getParcelable("PHOTO");
        View view = inflater.inflate(R.layout.photo_detail_item, null);
        // presenter must be set here, because initViews passes the image view through it.
        presenter = new a_2(view);
        return view;
    }

    @Override
    protected final void initViews() {
        photoImage = (ImageView) getView().findViewById(R.id.photo_detail_item_photo_image);
        // Runs after onCreateView, which has already set both photoItem and presenter.
        PhotoLoader.loadPhoto(presenter.a(photoImage), photoItem.getType(), photoItem.getPhotoUrl(), false);
        ((TextView) getView().findViewById(R.id.photo_detail_item_description_text)).setText(photoItem.getDescription());
    }
}
