/*
 * Enumerates the two peer categories: User and Server.
 */
package peer;

public enum PeerKind {
	User, Server;

	private PeerKind() {
	}
}
