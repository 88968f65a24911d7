/*
 * A list row that pairs one message-type entity with the view-holder factory handed to ListItem,
 * and returns that entity unchanged through getMsgType.
 */
package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.homenetwork.common.entity.MsgTypeEntity;

public class MsgTypeItem extends ListItem {
    private final MsgTypeEntity msgType;

    public MsgTypeItem(MsgTypeEntity msgType, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.msgType = msgType;
    }

    public MsgTypeEntity getMsgType() {
        return msgType;
    }
}
