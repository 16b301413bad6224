package it.sephiroth.android.library.imagezoom;

public final class R {
    private R() {
    }
    
    public static final class drawable {
        private drawable() {
        }
        
        public final static int ic_launcher = 0x7f07004d;

    }
    
    
    public static final class layout {
        private layout() {
        }

        public final static int main = 0x7f0a0033;
    }
    
    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0c0015;

        public static final int hello = 0x7f0c0090;
    }
}
