/*
 * Implements a BaseAdapter that shows a list of MemberInfo as padded TextViews, one per member,
 * using the position as the item id. The list reference is kept as given, not copied.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.List;

/**
 * Family members, one row each: the remark given to the member, else the nickname, else the account.
 */
public class MemberListAdapter extends BaseAdapter {
    private final Context context;

    private final List<MemberInfo> members;

    public MemberListAdapter(Context context, List<MemberInfo> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public MemberInfo getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only if it is a TextView; otherwise it builds a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 16 dp to pixels for padding on all four sides, set again on every bind because
        // recycled views come back through here too.
        int padding = (int) BannerUtils.dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        MemberInfo member = getItem(position);
        // For example, an empty comment with a nickname set shows the nickname; if both are empty,
        // the account is shown.
        String name = !TextUtils.isEmpty(member.getComment()) ? member.getComment() : member.getNickname();
        view.setText(TextUtils.isEmpty(name) ? member.getUserAccount() : name);
        return view;
    }
}
