/*
 * Declares three getters: a code, the arguments its text is formatted with, and a description.
 */
package unnamed;

/**
 * A message code with the values that its text is formatted with.
 */
public interface MessageArgs {
    String getCode();

    Object[] getArgs();

    String getDescription();
}
