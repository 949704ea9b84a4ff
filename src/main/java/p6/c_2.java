package p6;

/**
 * An enum value with its own protobuf number.
 */
public interface c_2 {

    int getNumber();
}
