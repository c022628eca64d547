// Stand-in for a reactive library's disposable: cancels a subscription or a task.
package va;

public interface b {
    void a();
}
