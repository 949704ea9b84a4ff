/*
 * Abstract subtype of Node that declares no members of its own.
 */
package coroutines;

public abstract class NodeBase extends Node {
}
