package polis.app.callrecorder.pro.data;

public class CallRecord {

	public long id, time;
	public String name, number, state, path;
	public int duration, synced;

	public CallRecord(String name, String number, String state, long time, int duration, String path, int synced) {
		this.name = name;
		this.number = number;
		this.state = state;
		this.time = time;
		this.duration = duration;
		this.path = path;
		this.synced = synced;
	}
}
