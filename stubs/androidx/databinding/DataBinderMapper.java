/*
 * Stand-in for AndroidX Data Binding's DataBinderMapper (its runtime AAR is not served here): the base of
 * the app's generated, empty DataBinderMapperImpl. Nothing in the app binds layouts through it.
 */
package androidx.databinding;

public abstract class DataBinderMapper {
}
