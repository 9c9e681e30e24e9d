
;// Appended last to the script and its libraries: the entry point the app calls.
// dispatch(functionName, requestJson) runs the named global function on the parsed request and
// returns its result as JSON text; an unknown name or a thrown error gives {"is_error":true}.
var __GLOBAL__ = this;

function dispatch(functionName, requestJson) {
    var out;
    try {
        var fn = __GLOBAL__[String(functionName)];
        if (typeof fn !== 'function') {
            out = {is_error: true, message: 'no function ' + functionName};
        } else {
            out = fn(JSON.parse(String(requestJson)));
        }
    } catch (e) {
        out = {is_error: true, message: String(e)};
    }
    if (typeof out === 'string') return out;
    if (out === undefined || out === null) out = {is_error: true, message: 'no result'};
    if (out.is_error === undefined) out.is_error = false;
    if (out.is_next_function === undefined) out.is_next_function = false;
    return JSON.stringify(out);
}
