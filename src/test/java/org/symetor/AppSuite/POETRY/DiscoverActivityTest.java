/*
 * Drives the Discover screen under Robolectric. It waits for both wheels to get adapters, idles
 * the main looper past the spin delay, and checks that the poem list and its count follow the mood
 * and subject the wheels land on. Expected ids come from the Poems queries and are compared
 * sorted, because listed reads the list's item ids, which are the poem ids. Spinning again, by the
 * button or by a strong accelerometer reading, brings the spinner animation back.
 */
package org.symetor.AppSuite.POETRY;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.symetor.AppSuite.POETRY.logic.Poems;
import org.symetor.AppSuite.POETRY.models.Emotion;
import org.symetor.AppSuite.POETRY.models.Poem;
import org.symetor.AppSuite.POETRY.models.Subject;
import org.symetor.AppSuite.POETRY.ui.activities.DiscoverActivity;
import org.symetor.AppSuite.POETRY.ui.activities.LaunchPoetryApp;
import org.symetor.AppSuite.POETRY.ui.activities.PoemActivity;
import org.symetor.AppSuite.POETRY.ui.custom.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    @Test
    public void wheelsSpinAndListThePoemsOfTheirMoodAndSubject() throws Exception {
        LaunchPoetryApp app = TestApp.install();
        DiscoverActivity discover = TestApp.start(DiscoverActivity.class, new Intent(app, DiscoverActivity.class));
        HorizontalListView moods = discover.findViewById(R.id.emotionList);
        HorizontalListView subjects = discover.findViewById(R.id.subjectList);
        ListView poemList = discover.findViewById(R.id.poemScroll);
        TextView count = discover.findViewById(R.id.inventoryCount);
        View spinner = discover.findViewById(R.id.spinner_animation);

        // The adapters arrive only after startup work, so the spinner is checked once both wheels
        // have one; it stays until the 2000 ms delay passes.
        TestApp.until(() -> moods.getAdapter() != null && subjects.getAdapter() != null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        spinDelay();
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(4, moods.getAdapter().getRealCount());
        assertEquals(4, subjects.getAdapter().getRealCount());
        Emotion mood = (Emotion) moods.getCurrentItem();
        Subject subject = (Subject) subjects.getCurrentItem();
        Poems poems = new Poems(discover);
        // The list shows the mood's poems and the subject's poems together, so the expected ids
        // join both queries.
        List<Integer> expected = ids(poems.findPoemsByEmotion(mood.getId()));
        expected.addAll(ids(poems.findPoemsBySubject(subject.getId())));
        Collections.sort(expected);
        assertEquals(expected, listed(poemList));
        assertEquals(String.valueOf(expected.size()), count.getText().toString());

        // Hopeful (4) and Love (2): poems 4, 8, 10 and 3, 6
        moods.setSelection(moods.getAdapter().MIDDLE + 3);
        subjects.setSelection(subjects.getAdapter().MIDDLE + 1);
        // Running the looper's posted work lets both wheels land and fire their item-changed
        // callbacks, which rebuild the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Hopeful's 4, 8, 10 and Love's 3, 6 give five ids, so the count reads 5.
        assertEquals(List.of(3, 4, 6, 8, 10), listed(poemList));
        assertEquals("5", count.getText().toString());

        // a wheel spun to the item it shows lands at once, and the other wheel's landing updates the list
        moods.setSelection(moods.getSelectedItemPosition());
        subjects.setSelection(subjects.getAdapter().MIDDLE + 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Hopeful's 4, 8 and 10 remain, joined by the new subject's poems.
        assertEquals(List.of(1, 4, 5, 8, 9, 10), listed(poemList));

        shadowOf(poemList).performItemClick(0);
        Intent opened = shadowOf(discover).getNextStartedActivity();
        assertEquals(PoemActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the tapped row's item id, which is the poem id.
        assertEquals(poemList.getItemIdAtPosition(0), opened.getIntExtra("id", -1));

        discover.findViewById(R.id.btn_spin).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, moods.getVisibility());
        spinDelay();
        assertEquals(View.VISIBLE, moods.getVisibility());

        SensorManager sensors = (SensorManager) discover.getSystemService(android.content.Context.SENSOR_SERVICE);
        // The reading (18, 12, g) has a magnitude of about 23.75, nearly 13.9 over gravity and
        // above ShakeEventListener's threshold of 5, so it counts as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{18, 12, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    private static void spinDelay() {
        // Idling 2000 ms of looper time runs the spin's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    private static List<Integer> ids(List<Poem> poems) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Poem poem : poems) ids.add(poem.getPoemId());
        return ids;
    }

    private static List<Integer> listed(ListView list) {
        List<Integer> ids = new ArrayList<Integer>();
        // Sorting makes the comparison independent of the order the adapter shows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add((int) list.getItemIdAtPosition(i));
        Collections.sort(ids);
        return ids;
    }
}
