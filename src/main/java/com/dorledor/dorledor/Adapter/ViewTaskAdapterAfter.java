package com.dorledor.dorledor.Adapter;

/**
 * Named only as the type of an unused field in the task list screens; nothing creates it, so it
 * has no members.
 */
public class ViewTaskAdapterAfter {
}
