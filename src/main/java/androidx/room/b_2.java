/*
 * Runnable that calls one of two static helpers on a query-logging database wrapper: code 0 runs
 * p, and every other code runs j.
 */
package androidx.room;

public final class b_2 implements Runnable {
    public final int opcode;
    public final QueryInterceptorDatabase database;

    /**
     * Takes the database before the code; only zero versus non-zero matters.
     */
    public b_2(QueryInterceptorDatabase database, int opcode) {
        this.opcode = opcode;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                QueryInterceptorDatabase.p(this.database);
                return;
            default:
                QueryInterceptorDatabase.j(this.database);
                return;
        }
    }
}
