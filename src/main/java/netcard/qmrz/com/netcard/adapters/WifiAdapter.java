/*
 * Shows Wi-Fi scan results as two titled sections, each holding its own nested RecyclerView. The
 * outer adapter binds position 0 to an inner adapter over the first mWifiCount entries of mList,
 * and position 1 to one over the entries after that, so callers must order mList with that first
 * group leading. Both inner adapters read mList, mWifiCount and mSSID when they bind rather than
 * copying them. A click on a row that is not the current network reports that row's index in mList
 * through OnWifiItemClickListener.
 */
package netcard.qmrz.com.netcard.adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import netcard.qmrz.com.netcard.R;

public class WifiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ScanResult> mList;
    private OnWifiItemClickListener mOnWifiItemClickListener;
    private WifiInnerFirstAdapter mWifiInnerFirstAdapter;
    private WifiInnerSecondAdapter mWifiInnerSecondAdapter;
    /**
     * Replaced by the constructor's list; only its size is read, as the outer row count.
     */
    private List<Integer> mTypeList = new ArrayList<>();

    private int mType;
    /**
     * Compared against each ScanResult.SSID to pick the current network's row; when null, no row
     * matches and every row shows a signal level.
     */
    private String mSSID;
    /**
     * Size of the first section and also the index in mList where the second section starts.
     */
    private int mWifiCount = 0;

    /**
     * None of these setters notify the adapter, so new values appear only when rows are next
     * bound.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public void setWifiCount(int mWifiCount) {
        this.mWifiCount = mWifiCount;
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    public WifiAdapter(Context mContext, List<ScanResult> mList, List<Integer> typeList) {
        this.mContext = mContext;
        this.mList = mList;
        // Keeps the caller's list itself, so later changes to it change the outer row count.
        mTypeList = typeList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    class WifiViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_ll;
        private TextView name_tv;
        private ImageView image_iv;

        public WifiViewHolder(View itemView) {
            super(itemView);
            item_ll = itemView.findViewById(R.id.item_wifiAdapter_ll);
            name_tv = itemView.findViewById(R.id.item_wifiAdapter_name_tv);
            image_iv = itemView.findViewById(R.id.item_wifiAdapter_status_iv);
        }
    }
    class WifiOtherViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout other_item_ll;
        private TextView other_name_tv;
        private ImageView other_image_iv;

        public WifiOtherViewHolder(View itemView) {
            super(itemView);
            other_item_ll = itemView.findViewById(R.id.item_wifiAdapterOther_ll);
            other_name_tv = itemView.findViewById(R.id.item_wifiAdapterOther_name_tv);
            other_image_iv = itemView.findViewById(R.id.item_wifiAdapterOther_status_iv);

        }
    }
    class WifiOutViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private RecyclerView mRecyclerView;

        public WifiOutViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.item_wifiOut_tv);
            mRecyclerView = itemView.findViewById(R.id.item_wifiOut_rv);
            // Each outer row gets its own vertical layout manager here, and its inner adapter is
            // attached at bind time.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every outer row inflates the same title-plus-list layout.
        View view = mLayoutInflater.inflate(R.layout.item_wifi_out_layout, parent, false);
        return new WifiOutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only positions 0 and 1 are filled; 0 is the first section and 1 is the second.
        if (position == 0) {
            //position 为0表示  显示的是可连接的wifi 的type
            if (mWifiCount == 0) {
                ((WifiOutViewHolder) holder).mTitleTv.setText("可连接Wi-Fi(该区域没有搜索到可连接Wi-Fi)");
            } else {
                ((WifiOutViewHolder) holder).mTitleTv.setText("可连接Wi-Fi");
            }
            //动态刷新列表view
            mWifiInnerFirstAdapter = new WifiInnerFirstAdapter();
            ((WifiOutViewHolder) holder).mRecyclerView.setAdapter(mWifiInnerFirstAdapter);
        } else if (position == 1) {
            // The second section holds size minus mWifiCount entries; with 5 results and
            // mWifiCount 3 that is 2, so the plain title is shown.
            if (mList.size() - mWifiCount == 0) {
                ((WifiOutViewHolder) holder).mTitleTv.setText("其他Wi-Fi(该区域没有搜索到其他Wi-Fi)");
            } else {
                ((WifiOutViewHolder) holder).mTitleTv.setText("其他Wi-Fi");
            }
            // A new inner adapter is built on each bind, so rebinding the row rebuilds its list
            // from the current shared fields; the field keeps only the latest one.
            mWifiInnerSecondAdapter = new WifiInnerSecondAdapter();
            ((WifiOutViewHolder) holder).mRecyclerView.setAdapter(mWifiInnerSecondAdapter);
        }
    }

    class WifiInnerFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // mWifiCount must not exceed mList.size(), because each bind reads mList.get(position)
            // directly.
            return mWifiCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_layout, parent, false);
            return new WifiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((WifiViewHolder) holder).name_tv.setText(mList.get(position).SSID);
            // ScanResult.level is the signal strength in dBm, so values are negative and larger
            // means stronger.
            int level = mList.get(position).level;
            // The currently set network gets the status icon and no click listener; a reused row
            // drops the one it had and gets the signal drawable back.
            if (mList.get(position).SSID.equals(mSSID)) {
                ((WifiViewHolder) holder).image_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_wifi_status));
                ((WifiViewHolder) holder).item_ll.setOnClickListener(null);
            } else {
                ((WifiViewHolder) holder).image_iv.setImageResource(R.drawable.level_wifi_signal);
                // Thresholds are strict: -50 gives 60, -65 gives 40, and -70 or below gives 20.
                if (level > -50) {
                    ((WifiViewHolder) holder).image_iv.setImageLevel(80);
                } else if (level > -60) {
                    ((WifiViewHolder) holder).image_iv.setImageLevel(60);
                } else if (level > -70) {
                    ((WifiViewHolder) holder).image_iv.setImageLevel(40);
                } else {
                    ((WifiViewHolder) holder).image_iv.setImageLevel(20);
                }
                ((WifiViewHolder) holder).item_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the row is bound; in this section it is also the
                        // index in mList.
                        mOnWifiItemClickListener.onItemClickListener(v, position);
                    }
                });
            }
        }
    }

    class WifiInnerSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Returns 0 for an empty list, otherwise size minus mWifiCount, clamped to 0 when
            // mWifiCount is larger, e.g. size 5 with mWifiCount 7 gives 0.
            if (mList.size() <= 0) {
                return 0;
            } else {
                if (mList.size() >= mWifiCount) {
                    return (mList.size() - mWifiCount);
                } else {
                    return 0;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater cached in the constructor, while the first inner adapter builds
            // one from mContext on each call.
            View viewOther = mLayoutInflater.inflate(R.layout.item_wifi_other_layout, parent, false);
            return new WifiOtherViewHolder(viewOther);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((WifiOtherViewHolder) holder).other_name_tv.setText(mList.get(mWifiCount + position).SSID);
            // Rows are offset by mWifiCount: with mWifiCount 3, row 1 reads mList.get(4).
            if (mList.get(mWifiCount + position).SSID.equals(mSSID)) {
                ((WifiOtherViewHolder) holder).other_image_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_wifi_status));
                ((WifiOtherViewHolder) holder).other_item_ll.setOnClickListener(null);
            } else {
                ((WifiOtherViewHolder) holder).other_image_iv.setImageResource(R.drawable.level_wifi_signal);
                // Same dBm thresholds and levels as the first section.
                int level = mList.get(mWifiCount + position).level;
                if (level > -50) {
                    ((WifiOtherViewHolder) holder).other_image_iv.setImageLevel(80);
                } else if (level > -60) {
                    ((WifiOtherViewHolder) holder).other_image_iv.setImageLevel(60);
                } else if (level > -70) {
                    ((WifiOtherViewHolder) holder).other_image_iv.setImageLevel(40);
                } else {
                    ((WifiOtherViewHolder) holder).other_image_iv.setImageLevel(20);
                }
                ((WifiOtherViewHolder) holder).other_item_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds the offset back, so the listener sees one index range across both
                        // sections.
                        mOnWifiItemClickListener.onItemClickListener(v, position + mWifiCount);
                    }
                });
            }
        }
    }

    public interface OnWifiItemClickListener {
        /**
         * position is an index into the adapter's mList, not the row's position inside its
         * section.
         */
        public void onItemClickListener(View view, int position);
    }

    /**
     * Must be set before the user taps any row other than the current network, since those click
     * handlers call it directly.
     */
    public void setOnItemClick(OnWifiItemClickListener onWifiItemClickListener) {
        this.mOnWifiItemClickListener = onWifiItemClickListener;
    }
}
