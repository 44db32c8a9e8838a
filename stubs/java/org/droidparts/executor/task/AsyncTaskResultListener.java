/*
 * Stand-in for the DroidParts package the app was written against: DroidParts 1.5.6 (the served
 * version) keeps this type in org.droidparts.concurrent.task, so this name hands on to it.
 */
package org.droidparts.executor.task;

public interface AsyncTaskResultListener<Result> extends
		org.droidparts.concurrent.task.AsyncTaskResultListener<Result> {
}
