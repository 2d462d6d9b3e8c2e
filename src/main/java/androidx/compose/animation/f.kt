/*
 * Compose and inset helpers. Four functions read one side of an inset choice, one opens a restart
 * group, one returns a list item after a call to zzh.zzh, and one closes a fixed run of composer
 * groups.
 */
package androidx.compose.animation

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.isTraceInProgress
import com.google.accompanist.insets.n_2
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import functions.Action
import functions.ContentAction

object f {

    @JvmStatic
    fun a(insets: n_2.b_2): Int {
        // The value of d() picks a() or b() as the source. All four side readers repeat this
        // choice, so changing it means editing each of them.
        val currentInsets = if (insets.d()) {
            insets.a()
        } else {
            insets.b()
        }

        return currentInsets.bottom
    }

    @JvmStatic
    fun c(insets: n_2.b_2): Int {
        val currentInsets = if (insets.d()) {
            insets.a()
        } else {
            insets.b()
        }
        return currentInsets.right
    }

    @JvmStatic
    fun b(insets: n_2.b_2): Int {
        val currentInsets = if (insets.d()) {
            insets.a()
        } else {
            insets.b()
        }
        return currentInsets.left
    }

    @JvmStatic
    fun d(insets: n_2.b_2): Int {
        val currentInsets = if (insets.d()) {
            insets.a()
        } else {
            insets.b()
        }

        return currentInsets.top
    }

    @JvmStatic
    fun e(
        action: Action,
        actionName: String,
        content: ContentAction,
        contentName: String,
        composer: Composer,
        key: Int
    ): Composer {
        // Opens a restart group under key and hands back the same composer. The caller must end
        // that group later.
        return composer.startRestartGroup(key)
    }

    @JvmStatic
    fun f(
        obj: zzbl,
        index: Int,
        listItems: List<Any>,
        nextIndex: Int
    ): Any {
        zzh.zzh(obj.name, index, listItems)
        // The zzh.zzh call runs before the lookup. A nextIndex outside 0 until size throws
        // IndexOutOfBoundsException.
        return listItems[nextIndex]
    }

    @JvmStatic
    fun g(
        applier: Applier<*>,
        applierName: String,
        slots: SlotWriter,
        slotsName: String,
        manager: RememberManager,
        managerName: String
    ) {
        // Only the non-null parameter checks run here.
    }

    @JvmStatic
    fun h(composer: Composer): Boolean {
        // Closes two replaceable groups, then one node, then two more replaceable groups. The
        // caller must have opened them in the mirror order, or the composer's group stack gets out
        // of step.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return isTraceInProgress()
    }

}
