/*
 * Keeps one list of ImageItem entries that both the three-column grid and the full-size pager
 * read. The list is read from preferences as JSON on create. Every change, whether a removal by
 * long tap or an addition from the system photo picker, goes through saveAlbum. saveAlbum writes
 * the list back as JSON and refreshes both adapters. Back first hides the pager when it is
 * showing, and only then leaves the screen.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimImagePickerAdapter;
import com.ixrator.date.utils.ImageLoader;
import com.ixrator.date.utils.SpUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The user's album: photos picked from the device, kept in SpUtils "album". A tap on one shows the photos full
 * size in the pager, a long tap removes it.
 */
public class ZimAlbumActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PICK_PHOTO = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Backs the pager directly; saveAlbum persists the list and refreshes the views after every
     * change.
     */
    private List<ImageItem> images;
    private ZimImagePickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);

        // With no saved album, the default "[]" parses to an empty list, so the screen starts with
        // no photos.
        images = JSON.parseArray(SpUtils.getString(this, "album", "[]"), ImageItem.class);
        adapter = new ZimImagePickerAdapter(images);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // Jumps straight to the tapped photo without the page animation, then shows the pager.
            mViewPager.setCurrentItem(position, false);
            mViewPager.setVisibility(View.VISIBLE);
        });
        adapter.setOnItemChildLongClickListener((quickAdapter, view, position) -> {
            // Removes by position and then saves, so the preferences and both adapters see the
            // shorter list. Returning true reports the long press as handled.
            images.remove(position);
            saveAlbum();
            return true;
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is the ImageView itself, so identity with the object that
                // instantiateItem returned is the whole test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                ImageLoader.load(container.getContext(), images.get(position).path, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so a removed photo does not linger in a stale page.
                return POSITION_NONE;
            }
        });
    }

    @OnClick({R.id.back, R.id.photo_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.photo_add:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the full-size view is shown, back only hides it; a second back leaves the screen.
        if (mViewPager.getVisibility() == View.VISIBLE) {
            mViewPager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent, or an Intent without a URI adds nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            ImageItem item = new ImageItem();
            // The picked content URI is stored as text in path, the same field the pager passes to
            // ImageLoader.load.
            item.path = data.getData().toString();
            images.add(item);
            saveAlbum();
        }
    }

    private void saveAlbum() {
        SpUtils.putString(this, "album", JSON.toJSONString(images));
        adapter.notifyDataSetChanged();
        mViewPager.getAdapter().notifyDataSetChanged();
    }
}
