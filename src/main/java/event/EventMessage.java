package event;

/**
 * The message posted on the app's EventBus: a three-digit code that tells the screens what changed.
 * Handlers read the code under several names; they all hold the same value.
 */
public class EventMessage {

    public final int code;
    public final int type;
    public final int id;
    public final int eventId;
    public final int eventID;
    public final int what;
    public final int a;

    /**
     * Every field is final and set from the same code, so handlers reading any of the names always
     * agree.
     */
    public EventMessage(int code) {
        this.code = code;
        this.type = code;
        this.id = code;
        this.eventId = code;
        this.eventID = code;
        this.what = code;
        this.a = code;
    }
}
