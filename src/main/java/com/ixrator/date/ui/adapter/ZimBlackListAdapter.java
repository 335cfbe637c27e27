/*
 * Lists thirty generated black-list entries, each with a prefixed label and the same remote photo
 * cropped into a circle. The constructor makes the entries once. Binding then formats the label,
 * loads the photo with Glide and logs the position.
 */
package com.ixrator.date.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;

import java.util.ArrayList;
import java.util.List;

public class ZimBlackListAdapter extends RecyclerView.Adapter<ZimBlackListAdapter.BlackListViewHolder> {

  /**
   * Holds only the most recently created holder; each onCreateViewHolder call replaces it.
   */
  BlackListViewHolder viewHolder;
  private static final String TAG = ZimChatAdapter.class.getName();
  private List<String> items = new ArrayList<>();
  private Context context;


  public ZimBlackListAdapter(Context context) {
    this.context = context;
// Each label takes the form group-index, where the group is i/10+1: i=0 gives 1-0, i=15 gives 2-15
// and i=29 gives 3-29.
for (int i=0;i<30;i++){
  items.add(String.format("%s-%s",i/10+1,i));
}

  }
  @Override
  public void onBindViewHolder(BlackListViewHolder holder, int position) {
    holder.name.setText(String.format("神仙姐姐%s",items.get(position)));
    // Glide is tied to the application instance, so the load is not cancelled with an activity's
    // lifecycle; the result arrives as a bitmap for the rounding below.
    Glide.with(ZimChatApplication.getInstance())
        .load("http://bucket.example/1569420295847.jpg")
        .asBitmap()
        .centerCrop()
        .into(new BitmapImageViewTarget(holder.photo){
          @Override
          protected void setResource(Bitmap resource) {
            // Wraps the decoded bitmap in a circular drawable so the photo shows round instead of
            // square.
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            holder.photo.setImageDrawable(circularBitmapDrawable);
          }
        });


    Log.d(TAG, "position : "+position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, so a holder is reused only for the same position.
    return position;
  }


  @Override
  public BlackListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    this.viewHolder = new BlackListViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_black_list, parent, false));

    return viewHolder;
  }

  class BlackListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    public BlackListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
