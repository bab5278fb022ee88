package com.teltelix.cardv.fragment;

/**
 * Posted one second after a successful reset. It calls queryStatus with the fragment's activity.
 */
class DelayedResetTask implements Runnable {
    final SystemResetCallback owner;

    DelayedResetTask(SystemResetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.queryStatus(owner.owner.owner.getActivity());
    }
}
