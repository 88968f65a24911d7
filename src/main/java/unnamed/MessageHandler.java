/*
 * Declares four callbacks, each receiving an Android Message to process.
 */
package unnamed;

import android.os.Message;

/**
 * 消息处理接口
 * 
 *
 */
public interface MessageHandler {
    void handleFirst(Message msg);

    void handleSecond(Message msg);

    void handleThird(Message msg);

    void handleFourth(Message msg);
}
