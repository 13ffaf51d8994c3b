package cn.valrerex.struct.protobuf.helper;

/**
 * A chainable builder of one protobuf message.
 */
public interface Helper<T> {

    T build();
}
