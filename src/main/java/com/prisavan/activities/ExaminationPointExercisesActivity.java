/*
 * An activity with no behaviour of its own; PracticeRecorder.start opens it.
 */
package com.prisavan.activities;

public class ExaminationPointExercisesActivity extends BaseActivity {
}
