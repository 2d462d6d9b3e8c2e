/*
 * Declares the operations a type checker needs on the marker interfaces, on top of the subtype
 * test inherited from SubtypeChecker. Callers hold only marker references and go through an
 * implementation to reach constructors, arguments, bounds, nullability and capture data. Many
 * results come back as concrete types from kotlin.reflect.jvm.internal.impl.types rather than as
 * markers, which ties implementations to that package. Indexed lookups come with count methods
 * that describe their range.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.d0_2
import kotlin.reflect.jvm.internal.impl.types.e1_2
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.types.r0_2
import kotlin.reflect.jvm.internal.impl.types.u
import kotlin.reflect.jvm.internal.impl.types.v0_2
import kotlin.reflect.jvm.internal.impl.types.x0_2

/**
 * Operations on the type markers used by the type checker.
 */
interface TypeSystemContext : SubtypeChecker {

    fun typeConstructorOf(type: TypeMarker): r0_2

    fun isErrorType(type: TypeBase): Boolean

    /**
     * Index-based counterpart of getParameters; parametersCount gives the count to iterate
     * against.
     */
    fun getParameter(constructor: TypeConstructorBase, index: Int): ConstructorParameterMarker

    fun typeParameterOf(constructor: TypeConstructorMarker): kotlin.reflect.jvm.internal.impl.descriptors.r0_2

    fun isStubType(type: TypeMarker): Boolean

    fun isClassConstructor(constructor: TypeConstructorBase): Boolean

    fun isIntegerLiteralConstructor(constructor: TypeConstructorBase): Boolean

    /**
     * Counts a type's arguments directly; argumentListSize gives the count for a list obtained
     * from asArgumentList.
     */
    fun argumentsCount(type: TypeBase): Int

    /**
     * The CaptureStatus argument travels with the capture; captureStatus reads it back from a
     * captured type.
     */
    fun captureFromArguments(type: TypeMarker, status: CaptureStatus): d0_2

    fun captureStatus(type: CapturedTypeMarker): CaptureStatus

    /**
     * lowerBound and upperBound take a type argument, while the IfFlexible variants further down
     * accept any TypeBase.
     */
    fun lowerBound(type: TypeArgumentMarker): d0_2

    fun asArgumentList(type: TypeMarker): TypeProjectionListMarker

    fun isMarkedNullable(type: TypeMarker): Boolean

    fun attributesOf(type: TypeBase): x0_2

    fun asDefinitelyNotNull(type: TypeMarker): kotlin.reflect.jvm.internal.impl.types.m_2

    fun assignConstructor(type: TypeMarker, constructor: TypeConstructorBase)

    fun supertypes(constructor: TypeConstructorBase): Collection<TypeBase>

    fun parametersCount(constructor: TypeConstructorBase): Int

    fun upperBound(type: TypeArgumentMarker): d0_2

    fun isSingleClassifierType(type: TypeMarker): Boolean

    fun getParameters(constructor: TypeConstructorBase): List<ConstructorParameterMarker>

    fun isPrimitiveType(type: TypeMarker): Boolean

    fun parameterVariance(parameter: ConstructorParameterMarker): TypeVariance

    fun dependsOnConstructor(parameter: ConstructorParameterMarker, constructor: TypeConstructorBase): Boolean

    fun getArguments(type: TypeBase): List<TypeProjectionMarker>

    /**
     * Reads from a list returned by asArgumentList; argumentListSize gives the count to index
     * against.
     */
    fun argumentAt(list: TypeProjectionListMarker, index: Int): TypeProjectionMarker

    /**
     * Nullability is passed as a flag, so one method both marks and unmarks a type.
     */
    fun withNullability(type: TypeMarker, nullable: Boolean): d0_2

    fun originalType(type: TypeMarker): TypeMarker

    fun baseConstructorOf(type: TypeBase): r0_2

    fun areEqualConstructors(first: TypeConstructorBase, second: TypeConstructorBase): Boolean

    fun asCheckerType(type: TypeMarker): kotlin.reflect.jvm.internal.impl.types.checker.c_2

    fun asSimpleType(type: TypeBase): d0_2

    fun originalOf(type: CapturedTypeConstructorMarker): d0_2

    fun possibleSupertypes(type: TypeMarker): Collection<TypeBase>

    fun argumentType(argument: TypeProjectionMarker): e1_2

    fun isDefinitelyNotNull(type: TypeBase): Boolean

    fun argumentVariance(argument: TypeProjectionMarker): TypeVariance

    fun isAnyConstructor(constructor: TypeConstructorBase): Boolean

    fun isNothingConstructor(constructor: TypeConstructorBase): Boolean

    fun isDenotable(constructor: TypeConstructorBase): Boolean

    fun isStubTypeForInference(type: TypeMarker): Boolean

    /**
     * Unlike asDefinitelyNotNull, which takes a TypeMarker, this accepts any TypeBase and returns
     * a TypeBase.
     */
    fun makeDefinitelyNotNull(type: TypeBase): TypeBase

    fun lowerTypeOf(type: CapturedTypeMarker): e1_2

    fun asCapturedType(type: TypeMarker): CapturedTypeMarker

    fun asFlexibleType(type: TypeBase): u

    fun lowerBoundIfFlexible(type: TypeBase): d0_2

    fun hasFlexibleNullability(type: TypeBase): Boolean

    fun unwrapType(type: TypeBase): e1_2

    fun isIntegerLiteralType(type: TypeMarker): Boolean

    /**
     * The only operation here that takes a TypeSourceMarker.
     */
    fun projectionOf(source: TypeSourceMarker): v0_2

    fun argumentListSize(list: TypeProjectionListMarker): Int

    fun capturedConstructorOf(type: CapturedTypeMarker): NewCapturedTypeConstructor

    fun isTypeParameterConstructor(constructor: TypeConstructorBase): Boolean

    fun isStarProjection(argument: TypeProjectionMarker): Boolean

    fun isOldCapturedType(type: CapturedTypeMarker): Boolean

    fun isNullableType(type: TypeBase): Boolean

    fun isProjectionNotNull(type: CapturedTypeMarker): Boolean

    fun isUninferredParameter(type: TypeBase): Boolean

    fun asDynamicType(type: TypeArgumentMarker): c0_2

    /**
     * The list is declared ArrayList<*>, so its element types are not checked at compile time.
     */
    fun intersectTypes(types: ArrayList<*>): e1_2

    fun getArgument(type: TypeBase, index: Int): TypeProjectionMarker

    fun upperBoundIfFlexible(type: TypeBase): d0_2

    fun isClassType(type: TypeMarker): Boolean

    fun isIntersectionConstructor(constructor: TypeConstructorBase): Boolean

    /**
     * Takes a TypeMarker, whereas getArgument accepts any TypeBase.
     */
    fun getArgumentOrNull(type: TypeMarker, index: Int): TypeProjectionMarker
}
