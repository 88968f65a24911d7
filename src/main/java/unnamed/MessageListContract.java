/*
 * Extends PageActions with three calls: load a category, send text to a source, and refresh.
 */
package unnamed;

import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;

/**
 * What the message list screen asks of its presenter.
 */
public interface MessageListContract extends PageActions {
    void loadCategory(MessageCategoryModel mcm);

    void sendMessage(String src, String text);

    void refresh();
}
