package cn.fendedex.jpush;

/**
 * Takes the text of each custom push message.
 */
public interface StringConsumer {
    void accept(String message) throws Exception;
}
