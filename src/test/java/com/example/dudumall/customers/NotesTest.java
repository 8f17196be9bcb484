/*
 * Drives the notes screen against the backend and measures the list against the server's note
 * count. A note is added through the edit box's done action and must appear as the last row. Edit
 * mode shows delete icons only on the user's own notes, and the server itself is checked to refuse
 * deleting notes 1 and 4. Deleting the added note brings both the list and the server back to the
 * starting count.
 */
package com.example.dudumall.customers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.dudumall.R;
import com.example.dudumall.ui.my.CustomeNoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Notes: shared ones and the user's own; adding, and deleting only the own.
 */
public class NotesTest extends CustomersTest {

    @Test
    public void aNoteIsAddedAndDeletedAndIsThenGoneFromTheList() throws Exception {
        CustomeNoteActivity screen = Robolectric.buildActivity(CustomeNoteActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rlv_note);
        // The count is read from the server, so the test holds whatever notes already exist.
        final int count = call("screen/remark").getAsJsonArray("list").size();
        waitFor(() -> rows(list) == count);
        assertEquals("您好，我是小区的装修顾问，近期有免费上门量房活动。", text(row(list, 0), R.id.tv_note));

        EditText note = screen.findViewById(R.id.et_add_note);
        click(screen.findViewById(R.id.iv_add_note));
        assertEquals(View.VISIBLE, note.getVisibility());
        // Done on an empty box is refused with a toast and adds nothing.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入要备注的内容!", ShadowToast.getTextOfLatestToast());
        // Spaces, "&", "#" and "=" reach the server as typed.
        note.setText(" 下周二回访 A&B #1 x=y ");
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Sending the note hides the box again.
        assertEquals(View.INVISIBLE, note.getVisibility());
        waitFor(() -> rows(list) == count + 1);
        // The new note is the last row, with its leading and trailing spaces gone.
        assertEquals("下周二回访 A&B #1 x=y", text(row(list, count), R.id.tv_note));

        // Only the user's own notes can be deleted.
        click(screen.findViewById(R.id.tv_type));
        assertEquals("完成", text(screen.getWindow().getDecorView(), R.id.tv_type));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_add_note).getVisibility());
        // In edit mode the shared first row has no usable delete icon, while the user's new note
        // has one.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_delete_note).getVisibility());
        assertEquals(View.VISIBLE, row(list, count).findViewById(R.id.iv_delete_note).getVisibility());
        // Called directly, the server answers status 300 for notes 1 and 4.
        assertEquals("300", call("screen/delRemark?remarkId=1").get("status").getAsString());
        assertEquals("300", call("screen/delRemark?remarkId=4").get("status").getAsString());

        // Deleting the added note removes it from the screen and from the server's count.
        click(row(list, count).findViewById(R.id.iv_delete_note));
        waitFor(() -> rows(list) == count);
        for (int i = 0; i < count; i++) assertFalse(text(row(list, i), R.id.tv_note).startsWith("下周二回访"));
        assertEquals(count, call("screen/remark").getAsJsonArray("list").size());
    }
}
