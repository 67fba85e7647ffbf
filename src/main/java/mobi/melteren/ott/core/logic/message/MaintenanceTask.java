package mobi.melteren.ott.core.logic.message;

class MaintenanceTask implements Runnable {
	final TransmitterCallback owner;

	MaintenanceTask(TransmitterCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.cleanStorage();
	}
}
