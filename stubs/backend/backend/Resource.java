// Backend stand-in (replaces the app's REST backend): one resource, the c= of a request.
package backend;

/** Handles one c=; returns the data of a status-200 answer, or a Call.Answer (returned or thrown). */
public interface Resource {
	Object handle(Call call);
}
