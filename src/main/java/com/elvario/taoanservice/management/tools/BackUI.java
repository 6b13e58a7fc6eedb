package com.elvario.taoanservice.management.tools;

/**
 * Work to run on the main thread through MainLooperTool.runOnUI.
 */
public interface BackUI extends Runnable {
}
