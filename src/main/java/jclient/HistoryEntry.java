/*
 * Empty marker interface that pages take in canRestore.
 */
package jclient;

public interface HistoryEntry {
}
