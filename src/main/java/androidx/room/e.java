/*
 * Runnable that invokes one of two static helpers on a QueryInterceptorDatabase: code 0 runs l,
 * and every other code runs c.
 */
package androidx.room;

public final class e implements Runnable {
    public final int opcode;
    public final QueryInterceptorDatabase database;

    /**
     * The database comes first and the code second; only zero versus non-zero is tested.
     */
    public e(QueryInterceptorDatabase database, int opcode) {
        this.opcode = opcode;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                QueryInterceptorDatabase.l(this.database);
                return;
            default:
                QueryInterceptorDatabase.c(this.database);
                return;
        }
    }
}
