/*
 * Adapter for the youth Banner library. It inflates item_vip_banner for each page and fills the
 * page's image and text from a VipBannerBean. Holder looks up its two views once at creation, so
 * binding only sets values.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.model.VipBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Shows the pro feature pages in a youth Banner: picture and title of each. */
public class VipBannerAdapter extends BannerAdapter<VipBannerBean, VipBannerAdapter.Holder> {

    public VipBannerAdapter(List<VipBannerBean> beans) {
        super(beans);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed so that the layout params resolve.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_banner, parent, false));
    }

    @Override
    public void onBindView(Holder holder, VipBannerBean data, int position, int size) {
        // imageRes is used as a drawable resource id.
        holder.image.setImageResource(data.imageRes);
        holder.title.setText(data.title);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public Holder(View view) {
            super(view);
            // Both ids must exist in item_vip_banner; otherwise findViewById returns null and
            // binding fails.
            image = view.findViewById(R.id.feature_pic);
            title = view.findViewById(R.id.vip_banner_text);
        }
    }
}
