/*
 * Registers one mapper at construction; MergedDataBinderMapper then asks each added mapper in turn
 * when a binding is looked up.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It hands every layout on to the
 * app's own mapper, which names the libraries' mappers in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torsaria.DataBinderMapperImpl());
  }
}
