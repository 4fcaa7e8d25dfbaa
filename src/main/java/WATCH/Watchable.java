package WATCH;

/**
 * Marks items whose watch flags the Watch menu can set.
 */
public interface Watchable {
}
