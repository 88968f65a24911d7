/*
 * Fills a list with one row per history acceleration record. Each row shows the device name, the
 * average delay with a "ms" suffix, the duration formatted by DateUtil, and a fixed icon. The
 * device name is looked up by MAC in the LanDevice list, and the MAC itself is shown when no
 * device matches. Rows reuse recycled views through a ViewHolder stored as the view tag. Tapping a
 * row's record view passes that record's MAC to the single registered MacClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;

import java.util.List;

public class AccelerateAppAdapter extends BaseAdapter {
   /**
    * Stays null until setListener or setOnRecordClickListener runs, and notifyRecordSelected
    * dereferences it, so register it before rows can be tapped.
    */
   private AccelerateAppAdapter.MacClickListener listener;
   private final Context context;
   /**
    * May be null, and getCount then reports 0 rows; getView indexes it by row position.
    */
   private final List<HistoryAccelerateRecord> records;
   /**
    * Searched linearly once per bound row to turn a MAC into a display name.
    */
   private final List<LanDevice> devices;

   public AccelerateAppAdapter(Context context, List<HistoryAccelerateRecord> records, List<LanDevice> devices) {
      this.records = records;
      this.context = context;
      this.devices = devices;
   }

   // Returns the name of the device with the given MAC, or the MAC itself if none matches
   private String resolveDeviceName(String mac) {
      String name = mac;
      for (LanDevice device : this.devices) {
         // The first device with an equal MAC wins, and later duplicates are ignored; a null mac
         // matches nothing and is returned as null.
         if (mac != null && mac.equals(device.getMac())) {
            name = device.getName();
            break;
         }
      }

      return name;
   }

   private void notifyRecordSelected(HistoryAccelerateRecord record, View view) {
      // Only the record's MAC is passed on, not the record or the tapped view.
      this.listener.onMacClick(record.getMac());
   }

   public void setListener(AccelerateAppAdapter.MacClickListener listener) {
      this.listener = listener;
   }

   @Override
   public int getCount() {
      int count;
      if (this.records == null) {
         count = 0;
      } else {
         count = this.records.size();
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      AccelerateAppAdapter.ViewHolder2 holder;
      // A new row is inflated and its child views are looked up once; recycled rows take the
      // cached holder from the tag.
      if (convertView == null) {
         convertView = View.inflate(this.context, AppResources.layout.item_acceleration_network, null);
         holder = new AccelerateAppAdapter.ViewHolder2();
         holder.staNameView = (TextView)convertView.findViewById(AppResources.ItemIds.tv_sta_name);
         holder.delayView = (TextView)convertView.findViewById(AppResources.ItemIds.tv_delay);
         holder.accelerationView = (TextView)convertView.findViewById(AppResources.ItemIds.tv_acceleration);
         holder.staIconView = (ImageView)convertView.findViewById(AppResources.ItemIds.sta_icon);
         holder.recordView = (TextView)convertView.findViewById(AppResources.ItemIds.acceleration_record);
         convertView.setTag(holder);
      } else {
         holder = (AccelerateAppAdapter.ViewHolder2)convertView.getTag();
      }

      // Each bind captures the record for this position, so a recycled row's click handler reports
      // its current record rather than the one it was first created for.
      HistoryAccelerateRecord record = this.records.get(position);
      holder.staNameView.setText(this.resolveDeviceName(record.getMac()));
      // For example, an average delay of 35 is shown as "35ms".
      holder.delayView.setText((new StringBuilder(String.valueOf(record.getAvgDelay()))).append("ms"));
      holder.accelerationView.setText(DateUtil.timeFormat(record.getDuration()));
      holder.staIconView.setImageResource(AppResources.drawable.guest_phone);
      holder.recordView.setOnClickListener((clickedView) -> {
         this.notifyRecordSelected(record, clickedView);
      });
      return convertView;
   }

   public interface MacClickListener {
      void onMacClick(String mac);
   }

   static class ViewHolder2 {
      TextView accelerationView;
      TextView delayView;
      TextView recordView;
      ImageView staIconView;
      TextView staNameView;
   }

    /** The form in which the acceleration screen listens for a record's click. */
    public void setOnRecordClickListener(AccelerateAppAdapter.MacClickListener listener) {
        // Delegates to setListener, so both setters replace the same single listener.
        setListener(listener);
    }
}
