package unnamed;

/**
 * The message table's read states under the name that the message list uses; every member is MessageDao2's.
 */
public final class MessageStatusDao extends MessageDao2 {
    private MessageStatusDao() {
    }
}
