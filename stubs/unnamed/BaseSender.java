// Stand-in for the scale vendor SDK's base of a command sender (called here in package unnamed),
// which no registry serves: a sender is handed to a decoder as its callback (the height scale's
// decoder takes a BleSender), so it is a decoder callback; its members are the sender's own.
package unnamed;

public interface BaseSender extends BaseListener {
}
