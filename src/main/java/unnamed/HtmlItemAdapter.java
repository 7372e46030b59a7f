package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.aldarel.musicplayer.musicas.mp3.NewDBFragmentActivity;

import java.util.ArrayList;

/**
 * RecyclerView adapter for Playlist entries whose names are rendered as HTML.
 */
@SuppressWarnings("FieldCanBeLocal")
public class HtmlItemAdapter extends RecyclerView.Adapter implements ClickableAdapter
{
    public static final String TAG = HtmlItemAdapter.class.getSimpleName();

    private NewDBFragmentActivity activity;

    HtmlItemListener listener;

    private Typeface typeface;

    private ArrayList<Playlist> items;

    public HtmlItemAdapter(NewDBFragmentActivity activity, ArrayList<Playlist> items, Typeface typeface)
    {
        super();

        this.activity = activity;
        this.typeface = typeface;
        this.items = items;
    }

    public void setListener(HtmlItemListener listener)
    {
        this.listener = listener;
    }

    /**
     * Inflates against parent without attaching, so the row gets the parent's layout params. The
     * typeface is set once per holder, not on each bind.
     */
    public HtmlItemViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_html, parent, false);
        HtmlItemViewHolder vh = new HtmlItemViewHolder(view);

        vh.titleView.setTypeface(typeface);

        return vh;
    }

    public void bindHolder(HtmlItemViewHolder holder, int position)
    {
        final Playlist item = items.get(position);

        // The name goes through Html.fromHtml, so markup in it is styled and entities are decoded.
        holder.titleView.setText(Html.fromHtml(item.getName()));
        holder.container.setOnClickListener(new HtmlItemClickListener(this, item));

        boolean createItem = item.isCreateItem();
        // The create item hides the title and gets the recent icon on a grey background. Others show
        // the title on the item's own color. Both branches set all three views, so a reused holder
        // keeps nothing from its previous item.
        holder.titleView.setVisibility(createItem ? View.GONE : View.VISIBLE);
        holder.iconView.setImageResource(createItem ? R.drawable.recent_grey_24 : R.drawable.ic_live_tv_grey_24);
        holder.backgroundView.setBackgroundColor(createItem ? activity.getResources().getColor(R.color.grey_300) : item.getColor());
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     *
     * @return  The size
     */
    @Override
    public int getItemCount()
    {
        // A null list is reported as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((HtmlItemViewHolder) holder, position);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

}
