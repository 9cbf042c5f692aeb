// Stand-in for Play Core's Task (Play Core is not served here).
package com.google.android.play.core.tasks;

public class Task<ResultT> {
}
