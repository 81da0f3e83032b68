/*
 * Drives ACUserTimerManager against a local TimerTaskServer through the whole life of a task and
 * of a task group: add, list, modify, open, close and delete. Setup points
 * ACConfiguration.ROUTER_ADDRESS at the server and logs an account in before any call; each
 * asynchronous call is then awaited through Await, and state changes are checked by listing again
 * rather than trusting the call's own result.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountManager;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACUserCommand;
import com.bradalin.service.ACUserGroup;
import com.bradalin.service.ACUserInfo;
import com.bradalin.service.ACUserTask;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudrouter.TimerTaskServer;

@RunWith(RobolectricTestRunner.class)
public class ACUserTimerManagerTest {
    private TimerTaskServer server;
    private ACUserTimerManager timers;

    @Before
    public void setUp() throws Exception {
        server = new TimerTaskServer();
        ACConfiguration.ROUTER_ADDRESS = server.getAddress();
        AC.init(RuntimeEnvironment.getApplication(), "i-doo", 930);
        ACAccountManager accounts = (ACAccountManager) AC.accountMgr();
        accounts.addAccount("ann@example.com", "pw", "Ann");
        accounts.login("ann@example.com", "pw", new Await.Result<ACUserInfo>());
        // The manager's time zone is what added tasks carry, as the UTC check after addTask shows.
        timers = new ACUserTimerManager(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a daily task at the given time point whose command is switchOn with switch set to 1.
     */
    private static ACUserTask task(String name, String timePoint) {
        ACMsg req = ACMsg.getACMsg("switchOn");
        // A long, so getLong can read it back after the round trip through the server.
        req.put("switch", 1L);
        ACUserTask task = new ACUserTask();
        task.setName(name);
        task.setTimeCycle("day");
        task.setTimePoint(timePoint);
        task.setUserCommand(new ACUserCommand("idoo", "plug", req));
        return task;
    }

    /**
     * Returns the server's current tasks; an error reply fails the test here.
     */
    private List<ACUserTask> listTasks() throws InterruptedException {
        Await.Result<List<ACUserTask>> list = new Await.Result<>();
        timers.listTasks(list);
        Await.until(() -> list.done, 3000);
        assertNull(list.error);
        return list.value;
    }

    private ACUserGroup getGroup(String id) throws InterruptedException {
        Await.Result<ACUserGroup> group = new Await.Result<>();
        timers.getTaskGroup(id, group);
        Await.until(() -> group.done, 3000);
        assertNull(group.error);
        return group.value;
    }

    /**
     * Await.until returns quietly on timeout, so assertTrue on done is what turns a missing answer
     * into a failure.
     */
    private static void await(Await.Done done) throws InterruptedException {
        Await.until(() -> done.done, 3000);
        assertTrue(done.done);
        assertNull(done.error);
    }

    @Test
    public void aTaskIsAddedListedModifiedOpenedClosedAndDeleted() throws Exception {
        Await.Result<ACUserTask> added = new Await.Result<>();
        timers.addTask(task("wake", "07:00:00"), added);
        Await.until(() -> added.done, 3000);
        // The id comes from the server's answer and drives every later call.
        long id = added.value.getTaskId();
        assertEquals("UTC", added.value.getTimeZone());

        ACUserTask changed = task("wake later", "08:00:00");
        // Reusing the id makes this an update of the stored task rather than a new one.
        changed.setTaskId(id);
        Await.Done modified = new Await.Done();
        timers.modifyTask(changed, modified);
        await(modified);
        ACUserTask listed = listTasks().get(0);
        assertEquals("wake later", listed.getName());
        assertEquals("08:00:00", listed.getTimePoint());
        // The command survives the modify round trip with its name and long value.
        assertEquals("switchOn", listed.getUserCommand().getReq().getName());
        assertEquals(1L, listed.getUserCommand().getReq().getLong("switch"));

        Await.Done opened = new Await.Done();
        timers.openTask(id, opened);
        await(opened);
        // Open sets status 1 and close sets it back to 0, as read from a fresh listing.
        assertEquals(1, listTasks().get(0).getStatus());
        Await.Done closed = new Await.Done();
        timers.closeTask(id, closed);
        await(closed);
        assertEquals(0, listTasks().get(0).getStatus());
        Await.Done deleted = new Await.Done();
        timers.deleteTask(id, deleted);
        await(deleted);
        assertTrue(listTasks().isEmpty());
    }

    @Test
    public void aGroupIsAddedListedModifiedOpenedClosedAndDeleted() throws Exception {
        Await.Result<ACUserGroup> added = new Await.Result<>();
        // The group is sent with id "0"; the id used afterwards is the one in the answer.
        timers.addTaskGroup(new ACUserGroup("0", "night", Collections.singletonList(task("lamp off", "23:00:00"))), added);
        Await.until(() -> added.done, 3000);
        String id = added.value.getGroupId();
        assertEquals("lamp off", added.value.getTasks().get(0).getName());

        Await.Done modified = new Await.Done();
        timers.modifyTaskGroup(new ACUserGroup(id, "late night", Collections.singletonList(task("lamp off", "23:30:00"))), modified);
        await(modified);
        Await.Result<List<ACUserGroup>> list = new Await.Result<>();
        timers.listTaskGroups(list);
        Await.until(() -> list.done, 3000);
        assertEquals("late night", list.value.get(0).getGroupName());
        assertEquals("23:30:00", list.value.get(0).getTasks().get(0).getTimePoint());

        Await.Done opened = new Await.Done();
        timers.openTaskGroup(id, opened);
        await(opened);
        // A group's open and close show up on its task's status, read back through getTaskGroup.
        assertEquals(1, getGroup(id).getTasks().get(0).getStatus());
        Await.Done closed = new Await.Done();
        timers.closeTaskGroup(id, closed);
        await(closed);
        assertEquals(0, getGroup(id).getTasks().get(0).getStatus());
        Await.Done deleted = new Await.Done();
        timers.deleteTaskGroup(id, deleted);
        await(deleted);
        Await.Result<List<ACUserGroup>> empty = new Await.Result<>();
        timers.listTaskGroups(empty);
        Await.until(() -> empty.done, 3000);
        assertTrue(empty.value.isEmpty());
    }

    @Test
    public void aNewGroupWithoutAnIdIsAdded() throws Exception {
        Await.Result<ACUserGroup> added = new Await.Result<>();
        // A null id must be accepted just as "0" is in the test above.
        timers.addTaskGroup(new ACUserGroup(null, "night", Collections.singletonList(task("lamp off", "23:00:00"))), added);
        Await.until(() -> added.done, 3000);
        assertNull(added.error);
        assertEquals("night", added.value.getGroupName());
    }
}
