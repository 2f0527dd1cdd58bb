/*
 * Holds shared static PeerKindValue and VerifierValue instances created at class initialization.
 */
package constants;

public abstract class Constants2 {

	public static final PeerKindValue peerKind = new PeerKindValue();

	public static final VerifierValue verifier = new VerifierValue();
	

}
