package p6;

/**
 * An enum value with its own protobuf number.
 */
public interface ProtoEnum {

    int getNumber();
}
