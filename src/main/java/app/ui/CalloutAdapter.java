/*
 * Shows one image per entry of CalloutFragment.calloutDrawables, loading each drawable with
 * Picasso. The item count comes straight from that static array, so it and the binding must stay
 * in step. Each row's click goes to ClickDispatcher, which gets the view holder and through it
 * this adapter and its listener.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

import com.live.face.sticker.check.fragment.CalloutFragment;
import com.squareup.picasso.Picasso;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class CalloutAdapter extends RecyclerView.Adapter {

    public CalloutListener listener;

    public interface CalloutListener {
    }

    public CalloutAdapter(CalloutListener listener) {
        this.listener = listener;

    }



    public class CalloutViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        /**
         * Lets ClickDispatcher reach this adapter and its listener from the holder.
         */
        public final CalloutAdapter adapter = CalloutAdapter.this;

        public CalloutViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new ClickDispatcher(this));
        }

    }


    @Override
    public int getItemCount() {
        return CalloutFragment.calloutDrawables.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CalloutViewHolder calloutViewHolder = (CalloutViewHolder) holder;
        Picasso picasso = Picasso.get();
        // A zero id is refused here, as Picasso.load would refuse it.
        int resId = CalloutFragment.calloutDrawables[position];
        if (resId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        // Loaded without a callback, so load failures are not reported here.
        picasso.load(resId).into(calloutViewHolder.iconView, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new CalloutViewHolder(inflater.inflate(R.layout.item_callout, parent, false));
    }
}
