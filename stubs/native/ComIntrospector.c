/*
 * Stand-in for the native COM type-library bridge (ComIntrospector.dll), whose type-library
 * service only Windows has. In place of a type library, queryTypeLib reads a plain-text listing:
 * the first line names the library, each further line is one interface, "Name method(sig)ret ...",
 * with the type codes ComMethodObj and ComClassObj parse. It answers the library name and the
 * interfaces joined by ':', as the Java side expects; a listing that cannot be read raises
 * COMException with TYPE_E_CANTLOADLIBRARY.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TYPE_E_CANTLOADLIBRARY ((jint) 0x80029C4A)

static void throwCOMException(JNIEnv *env, jint hresult, const char *message)
{
  jclass cls = (*env)->FindClass(env, "com/ibm/wstk/swrapper/com/COMException");
  jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
  jstring text = (*env)->NewStringUTF(env, message);
  (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, cls, init, hresult, text));
}

JNIEXPORT jstring JNICALL
Java_com_ibm_wstk_swrapper_com_ComIntrospector_queryTypeLib(JNIEnv *env, jobject self, jstring path)
{
  const char *name = (*env)->GetStringUTFChars(env, path, NULL);
  FILE *in = fopen(name, "r");
  char line[4096], *result = NULL;
  size_t length = 0;
  jstring answer = NULL;

  if (in == NULL) {
    char message[4200];
    snprintf(message, sizeof message, " Cannot load type library %s", name);
    (*env)->ReleaseStringUTFChars(env, path, name);
    throwCOMException(env, TYPE_E_CANTLOADLIBRARY, message);
    return NULL;
  }
  (*env)->ReleaseStringUTFChars(env, path, name);

  result = calloc(1, 1);
  while (fgets(line, sizeof line, in) != NULL) {
    size_t n = strcspn(line, "\r\n");
    line[n] = '\0';
    if (strspn(line, " \t") == n)
      continue;                         /* blank lines describe nothing */
    result = realloc(result, length + n + 2);
    if (length > 0)
      result[length++] = ':';
    memcpy(result + length, line, n + 1);
    length += n;
  }
  fclose(in);
  answer = (*env)->NewStringUTF(env, result);
  free(result);
  return answer;
}
